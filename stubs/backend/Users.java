// Stand-in for the app's servers: the accounts that every login generation of the app signs in to, seeded from backend/seed/users.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Users as JSON objects (id, email, phone, password, username, ...); nobody is VIP unless a test makes them so. */
public final class Users {
    public final List<JsonObject> all = new ArrayList<>();

    public static Users of(Backend b) {
        return b.state("users", () -> {
            Users u = new Users();
            for (JsonElement e : Backend.seed("users").getAsJsonArray()) u.all.add(e.getAsJsonObject());
            return u;
        });
    }

    /** The user whose field equals value (as text), or null. */
    public synchronized JsonObject find(String field, String value) {
        if (value == null) return null;
        for (JsonObject u : all) {
            if (u.has(field) && !u.get(field).isJsonNull() && value.equals(u.get(field).getAsString())) return u;
        }
        return null;
    }

    public synchronized JsonObject byId(int id) {
        return find("id", String.valueOf(id));
    }

    /** Adds a user with the next free id and returns it. */
    public synchronized JsonObject add(JsonObject user) {
        int id = 0;
        for (JsonObject u : all) id = Math.max(id, u.get("id").getAsInt());
        user.addProperty("id", id + 1);
        all.add(user);
        return user;
    }
}
