/*
 * Converts LocalDate to and from JSON strings for Gson, using one pattern for writing and reading
 * so that a written date reads back as the same value.
 */
package com.valvinor.capsule.view.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Gson adapter for LocalDate as "yyyy-MM-dd"; JSON null maps to null both ways.
 */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    @Override
    public void write(JsonWriter out, LocalDate value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.format(FORMATTER));
        }
    }

    @Override
    public LocalDate read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull, or the reader would stay positioned on
        // it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The month and day need two digits each: "2031-03-09" parses, but "2031-3-9" throws
        // DateTimeParseException.
        return LocalDate.parse(in.nextString(), FORMATTER);
    }
}
