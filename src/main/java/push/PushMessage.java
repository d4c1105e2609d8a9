package push;

/**
 * A delivered push message: its data as JSON text.
 */
public class PushMessage {

    private final String json;

    public PushMessage(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
