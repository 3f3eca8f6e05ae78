package com.valvinor.capsule.view.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Gson adapter for LocalDateTime: written as "yyyy-MM-dd'T'HH:mm:ss", read as ISO local date-time
 * (fractional seconds accepted, no zone). JSON null maps to null both ways.
 */
public class LocalDateTimeTypeAdapter extends TypeAdapter<LocalDateTime> {
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    @Override
    public void write(JsonWriter out, LocalDateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Seconds only: fractions are dropped on write, so a round trip loses any nanoseconds.
            out.value(value.format(FORMATTER));
        }
    }

    @Override
    public LocalDateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Parsed as ISO local date-time, not with FORMATTER, so text without seconds such as
        // 2031-03-09T10:15 is accepted; a zone or offset throws DateTimeParseException.
        return LocalDateTime.parse(in.nextString());
    }
}
