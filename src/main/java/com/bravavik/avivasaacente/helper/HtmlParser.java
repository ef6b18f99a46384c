/*
 * The constructor runs the whole parse in one pass. It collects every link target and image
 * source, then strips links, images and several empty-markup patterns into finalString. The
 * getters return the internal lists themselves, not copies.
 */
package com.bravavik.avivasaacente.helper;

import java.util.ArrayList;

public class HtmlParser {
    ArrayList<String> files = new ArrayList<>();
    ArrayList<String> images = new ArrayList<>();
    String finalString = "";

    String html = "";

    public HtmlParser(String html) {
        this.html = html;
        parseFiles();
        parseImages();
        finalString = cleanHtml(html);
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getFinalString() {
        return finalString;
    }

    private void parseFiles() {
        // Piece 0 is the text before the first link, so the loop starts at 1. For x<a
        // href="f.pdf">F</a>, piece 1 starts with f.pdf, and the text up to the next quote becomes
        // the recorded value. Only the exact form with a single space and double quotes is
        // matched.
        String[] files = html.split("<a href=\"");
        for (int i = 1; i < files.length; i++) {
            String temp = files[i];
            String[] parts = temp.split("\"");
            if (parts.length > 0)
                this.files.add(parts[0]);
        }
    }

    private void parseImages() {
        // This uses the same split-then-take-up-to-quote scheme as parseFiles, applied to the <img
        // src=" marker.
        String[] images = html.split("<img src=\"");
        for (int i = 1; i < images.length; i++) {
            String temp = images[i];
            String[] parts = temp.split("\"");
            if (parts.length > 0)
                this.images.add(parts[0]);
        }
    }

    private String cleanHtml(String html) {
        // The variants ending in <br> are removed before the bare tags, so no stray <br> is left
        // behind. Whitespace inside <p>…</p> is trimmed before the <p></p> removal, so a paragraph
        // holding only spaces also disappears. Because .*? does not cross line breaks, a tag
        // spanning lines survives.
        return html.replaceAll("<a(.*?)\\>(.*?)</a><br>", "")
                .replaceAll("<a(.*?)\\>(.*?)</a>", "")
                .replaceAll("<img(.*?)\\><br>", "")
                .replaceAll("<img(.*?)\\>", "")
                .replaceAll("\u200b", "")
                .replaceAll("<p><br></p>", "")
                .replaceAll("<em><br></em>", "")
                .replaceAll("(?<=<p>)\\s*|\\s*(?=<\\/p>)", "")
                .replaceAll("<br><br>", "")
                .replaceAll("<p></p>", "")
                .replaceAll("<em></em>", "")
                .replaceAll("<div><br></div>", "");
    }
}
