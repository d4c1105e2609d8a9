package jp.co.evbelio.android.url;

import com.a.a.a.h;
import com.a.a.a.l;
import com.a.a.m;
import com.a.a.o;
import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses each response body into a JSONObject.
 */
public class JsonObjectRequest extends l {

    public JsonObjectRequest(int method, String url, String requestBody,
                             v listener, u errorListener
    ) {
        super(
                method,
                url,
                requestBody,
                listener, errorListener
        );
    }

    @Override
    protected t a(final m response) {
        try {
            // レスポンスヘッダの文字コードで本文をJSONとして解釈する
            String data = new String(response.b, h.a(response.c));
            JSONObject json = new JSONObject(data);

            // The parsed object is passed to t.a together with the result of h.a(response).
            return t.a(json, h.a(response));
        } catch (UnsupportedEncodingException e) {
            // Neither a charset failure nor malformed JSON is thrown from here; each is wrapped in
            // o and passed to t.a instead.
            return t.a(new o(e));
        } catch (JSONException je) {
            return t.a(new o(je));
        }
    }

    @Override
    public String n() {
        // Declares the request body as form-urlencoded UTF-8 text.
        return "application/x-www-form-urlencoded; charset=utf-8";
    }

}
