/*
 * Persists user data and the tutorial flag as strings in the private MyPreferences file, with
 * UserViewModel serialized by Gson under userData; the getters read back the same keys.
 */
package com.bravavik.avivasaacente.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bravavik.avivasaacente.model.UserViewModel;

public class UserService {
    Context context;
    public UserService(Context context){
        this.context=context;
    }
    static UserViewModel cachedUser;
    public void setUserData(UserViewModel data) {
        setSharedPreferences("userData", new Gson().toJson(data));
    }

    public UserViewModel getUserData() {
        String data = getSharedPreferences("userData");
        // With nothing stored, the default "" is parsed, and Gson returns null for empty or null
        // input, so callers get null until setUserData has run.
        return new Gson().fromJson(data, UserViewModel.class);
    }

    public void setShowTutorial(boolean data) {
        setSharedPreferences("tutorialStatus", String.valueOf(data));
    }

    public boolean isTutorialShowedBefore() {
        // Boolean.valueOf gives true only for the text true, in any case, so a missing flag ("" or
        // null) reads as false.
        return Boolean.valueOf(getSharedPreferences("tutorialStatus"));
    }

    public void setSharedPreferences(String key, String value) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (NullPointerException e) {

        }
    }

    public void removeSharedPreferences() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears every key in the file, so the tutorial flag is reset along with the user data.
        editor.clear();
        editor.apply();
    }

    public String getSharedPreferences(String key) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String result = sharedPreferences.getString(key, "");
            return result;
        }else{
            return null;
        }
    }

}
