package com.misator.android.network;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.SerializedName;

public final class FormPartExclusionStrategy implements ExclusionStrategy {
    /**
     * If this method returns {@code true}, the field is skipped otherwise
     * it is serialized/deserialized as usual.
     *
     * @param f the field object that is under test
     * @return {@code true} if the field should be ignored; otherwise {@code false}
     */
    @Override
    public final boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(SerializedName.class) == null;
    }

    /**
     * If this method returns {@code true}, the class should be ignored;
     * otherwise it is included.
     *
     * @param clazz the class object that is under test
     * @return {@code true} if the class should be ignored; otherwise {@code false}
     */
    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        // No whole class is excluded; filtering happens only field by field.
        return false;
    }
}
