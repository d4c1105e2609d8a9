package jp.co.evbelio.android.url;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses each response body into a JSONObject.
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(int method, String url, String requestBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener
    ) {
        super(
                method,
                url,
                requestBody,
                listener, errorListener
        );
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        try {
            // レスポンスヘッダの文字コードで本文をJSONとして解釈する
            String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(data);

            // The parsed object is passed on together with the response's cache entry.
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Neither a charset failure nor malformed JSON is thrown from here; each is wrapped in
            // a ParseError and passed on instead.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public String getBodyContentType() {
        // Declares the request body as form-urlencoded UTF-8 text.
        return "application/x-www-form-urlencoded; charset=utf-8";
    }

}
