/*
 * Retrofit converter that reads responses as JSON with the given Gson but writes request bodies as
 * multipart forms built from a model's annotated fields. fromBody decodes the stream using the
 * charset from the MIME type, or UTF-8 if there is none, and wraps read or parse errors in
 * ConversionException. toBody walks only the object's own declared fields and adds one part for
 * each @SerializedName field that holds a String or a TypedOutput.
 */
package com.misator.android.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public final class GsonMultipartConverter implements Converter {
    private final Gson gson;

    public GsonMultipartConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
        String charset = "UTF-8";
        if (typedInput.mimeType() != null) {
            charset = MimeUtil.parseCharset(typedInput.mimeType());
        }

        InputStreamReader input = null;
        try {
            input = new InputStreamReader(typedInput.in(), charset);
            Object object = this.gson.fromJson(input, type);
            return object;
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } finally {
            // A failure while closing is dropped, so it cannot replace the parsed result or the
            // original error.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ioException1) {
            }
        }
    }

    @Override
    public final TypedOutput toBody(Object object) {
        try {
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();

            for (Field field : object.getClass().getDeclaredFields()) {
                if (field.getAnnotation(SerializedName.class) != null) {
                    TypedOutput partOutput = null;

                    Object value = field.get(object);
                    // Null values and other types fall through, so an int field or an unset String
                    // adds no part.
                    if (String.class.isInstance(value)) {
                        partOutput = new TypedString((String) value);
                    }
                    else if (TypedOutput.class.isInstance(value)) {
                        partOutput = (TypedOutput) field.get(object);
                    }

                    if (partOutput != null) {
                        // The part name is the annotation's value, so a field annotated "avatar"
                        // becomes the form part avatar.
                        multipartTypedOutput.addPart(field.getAnnotation(SerializedName.class).value(), partOutput);
                    }
                }
            }

            return multipartTypedOutput;
        } catch (Exception e) {
            // Any reflective failure, such as a field that cannot be read, surfaces as an
            // unchecked AssertionError.
            throw new AssertionError(e);
        }
    }
}
