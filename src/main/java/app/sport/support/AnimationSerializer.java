/*
 * Turns animation settings into JSON text with a new Gson on each call.
 */
package app.sport.support;

import com.google.gson.Gson;

import animation.AnimationConfig;

/**
 * Animation settings as stored text.
 */
public final class AnimationSerializer {

    public static String serialize(AnimationConfig config) {
        return new Gson().toJson(config);
    }
}
