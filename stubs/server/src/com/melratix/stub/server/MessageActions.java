// Stand-in for the shop's backend server (stubs/server): the customer-service and push-message actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Customer service (the FAQ bot and the human agent) and the list of pushes sent to a user. */
public class MessageActions {

    static void register(ShopServer s) {
        s.on("Customer/reply_content", r -> {
            String key = r.p("key", "");
            JsonArray msg = new JsonArray();
            StringBuilder titles = new StringBuilder();
            for (JsonObject f : r.store.all("faq", f -> true)) {
                if (answers(f, key)) {
                    msg.add(Store.obj("content", Store.s(f, "content"), "keywords", "", "relate_title", Store.s(f, "relate_title"), "type", f.get("type")));
                }
                titles.append(titles.length() == 0 ? "" : ",").append('[').append(Store.s(f, "id")).append(']').append(Store.s(f, "relate_title"));
            }
            // Nothing matched (the greeting too): the greeting with every FAQ title to tap.
            if (msg.size() == 0) {
                JsonObject greeting = r.store.config().getAsJsonObject("faq_greeting");
                msg.add(Store.obj("content", Store.s(greeting, "content"), "keywords", titles.toString(),
                        "relate_title", Store.s(greeting, "relate_title"), "type", 0));
            }
            return Store.obj("msg", msg);
        });
        s.on("Customer/staff_service", r -> {
            String agent = Store.s(r.store.config(), "agent_im");
            if (agent == null) {
                throw new ApiError("暂无客服在线，请稍后再试");
            }
            return Store.obj("job_number", agent).toString();
        });
        s.on("user/get_xinge_details", r -> {
            List<JsonObject> pushes = r.store.where("pushes", "user_id", Store.s(r.requireUser(), "id"));
            pushes.sort((a, b) -> Double.compare(Store.n(b, "send_time"), Store.n(a, "send_time")));
            JsonArray out = new JsonArray();
            for (JsonObject p : r.page(pushes)) {
                out.add(Store.pick(p, "title", "send_content", "send_time"));
            }
            return out;
        });
    }

    /** The question holds one of the entry's keywords. */
    private static boolean answers(JsonObject faq, String question) {
        for (String k : Store.s(faq, "keywords").split(",")) {
            if (!k.isEmpty() && question.contains(k)) {
                return true;
            }
        }
        return false;
    }
}
