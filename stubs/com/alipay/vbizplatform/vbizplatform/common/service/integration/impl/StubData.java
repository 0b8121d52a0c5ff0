package com.alipay.vbizplatform.vbizplatform.common.service.integration.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stand-in data of the remote systems, which can't be had here: stub-data.json, read once. Every
 * call hands out fresh copies of the rows, since the services change the maps they get.
 */
final class StubData {

    static final ObjectMapper MAPPER = new ObjectMapper();

    private static final JsonNode ROOT = read();

    private StubData() {
    }

    private static JsonNode read() {
        try (InputStream in = StubData.class.getResourceAsStream("/stub-data.json")) {
            return MAPPER.readTree(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The rows of one section of the data file that match the filter, as new maps. */
    static List<Map<String, Object>> rows(String section, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> rows = MAPPER.convertValue(ROOT.get(section),
            new TypeReference<List<Map<String, Object>>>() {
            });
        rows.removeIf(filter.negate());
        return rows;
    }
}
