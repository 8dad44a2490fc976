/*
 * Part of the server stand-in (see ServerStandIn): the state the server keeps, in memory for the process. It is
 * seeded from the data folder's seed/ files, one file a kind of thing (seed/members.json, seed/goods.json, …): a
 * JSON array of records, or one object for a kind that is a single record (a config). "{host}/" in the seed stands
 * for the stand-in's own base URL (pictures). Also the helpers every area needs: look up by id or field, filter,
 * sort, page, and the login sessions and SMS codes.
 */
package com.data.yjh.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    private final Map<String, List<JsonObject>> kinds = new HashMap<>();
    private final Map<String, JsonObject> singles = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** By kind, the highest id held when a record was last removed. */
    private final Map<String, Integer> removedIds = new HashMap<>();
    /** The base URL the pictures in the data point at. */
    public final String host;

    Store(File seedDir, String host) throws IOException {
        this.host = host;
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{host}/", host);
            String kind = file.getName().substring(0, file.getName().length() - 5);
            JsonElement seed = JsonParser.parseString(text);
            if (seed.isJsonArray()) {
                List<JsonObject> records = new ArrayList<>();
                seed.getAsJsonArray().forEach(record -> records.add(record.getAsJsonObject()));
                kinds.put(kind, records);
            } else {
                singles.put(kind, seed.getAsJsonObject());
            }
        }
        for (JsonObject session : all("sessions")) {
            sessions.put(session.get("token").getAsString(), session.get("memberId").getAsInt());
        }
    }

    /** The records of a kind, live (changes stay); an unknown kind starts empty. */
    public List<JsonObject> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The single record of a kind (a config), live; an unknown kind starts empty. */
    public JsonObject single(String kind) {
        return singles.computeIfAbsent(kind, k -> new JsonObject());
    }

    /** The record whose field has the value (compared as text), else null. */
    public JsonObject find(String kind, String field, Object value) {
        return all(kind).stream().filter(r -> same(r.get(field), value)).findFirst().orElse(null);
    }

    public JsonObject byId(String kind, Object id) {
        return find(kind, "id", id);
    }

    /** The record by id, or a refusal with the message where there is none. */
    public JsonObject need(String kind, Object id, String message) {
        JsonObject record = id == null ? null : byId(kind, id);
        if (record == null) {
            throw new ServerStandIn.Refusal(message);
        }
        return record;
    }

    /** Keeps the record, giving it the next id where it has none. */
    public JsonObject add(String kind, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", nextId(kind));
        }
        all(kind).add(record);
        return record;
    }

    /** Removes the record; its id is not given again (nextId stays above it). */
    public boolean remove(String kind, Object id) {
        removedIds.put(kind, nextId(kind) - 1);
        return all(kind).removeIf(r -> same(r.get("id"), id));
    }

    /** The id after the highest the kind has held, removed records included. */
    public int nextId(String kind) {
        return Math.max(removedIds.getOrDefault(kind, 0), all(kind).stream()
                .filter(r -> r.has("id") && r.get("id").isJsonPrimitive() && r.get("id").getAsString().matches("\\d+"))
                .mapToInt(r -> r.get("id").getAsInt()).max().orElse(0)) + 1;
    }

    /** The records that pass. */
    public List<JsonObject> where(String kind, Predicate<JsonObject> test) {
        return all(kind).stream().filter(test).collect(Collectors.toList());
    }

    /** A new list in the field's order (numbers as numbers, else as text); records without it last. */
    public static List<JsonObject> sorted(List<JsonObject> records, String field, boolean ascending) {
        Comparator<JsonObject> order = Comparator.comparing(r -> number(r, field));
        List<JsonObject> copy = new ArrayList<>(records);
        copy.sort(ascending ? order : order.reversed());
        return copy;
    }

    /** The field as a number; text and missing fields read as 0. */
    public static double number(JsonObject record, String field) {
        JsonElement value = record.get(field);
        try {
            return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
        } catch (RuntimeException notNumber) {
            return 0;
        }
    }

    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The time now as the server writes it: {@code yyyy-MM-dd HH:mm:ss}. */
    public static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /**
     * One page of the records (pageNum from 1) in the paging fields the app reads: list, pageNum, pageSize,
     * total, pages.
     */
    public static JsonObject page(List<JsonObject> records, int pageNum, int pageSize) {
        int size = pageSize <= 0 ? 10 : pageSize;
        int num = Math.max(1, pageNum);
        JsonArray rows = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(records.size(), num * size); i++) {
            rows.add(records.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", rows);
        page.addProperty("pageNum", num);
        page.addProperty("pageSize", size);
        page.addProperty("total", records.size());
        page.addProperty("pages", (records.size() + size - 1) / size);
        return page;
    }

    /** The page the call asks for by its pageNum and pageSize. */
    public static JsonObject page(List<JsonObject> records, Call call) {
        return page(records, call.intParam("pageNum", 1), call.intParam("pageSize", 10));
    }

    public static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    private static boolean same(JsonElement element, Object value) {
        if (element == null || element.isJsonNull() || value == null) {
            return false;
        }
        String text = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        if (Objects.equals(text, String.valueOf(value))) {
            return true;
        }
        try {
            return Double.parseDouble(text) == Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A new login session for the member. */
    public String issueToken(JsonObject member) {
        String token = "session-" + UUID.randomUUID();
        sessions.put(token, member.get("id").getAsInt());
        return token;
    }

    /** The member a session names, else null. */
    public JsonObject memberOfToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : byId("members", id);
    }

    public void forget(String token) {
        sessions.remove(token);
    }

    /** Forgets every session of the member. */
    public void forgetMember(int memberId) {
        sessions.values().removeIf(id -> id == memberId);
    }

    public boolean hasSession(String token) {
        return sessions.containsKey(token);
    }

    /** The SMS codes sent and not used yet, by phone. */
    public Map<String, String> smsCodes() {
        return smsCodes;
    }
}
