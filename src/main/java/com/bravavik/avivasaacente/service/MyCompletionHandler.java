/*
 * Callbacks a service task invokes: start, result or null, and error text with status code.
 */
package com.bravavik.avivasaacente.service;

public interface MyCompletionHandler<T> {
    void onPreExecute();

    void onPostExecute(T result);

    void onError(String errorBodyText, int errorCode);
}
