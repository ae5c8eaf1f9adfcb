/*
 * Mutable video event with an integer code and untyped payloads; setCode chains.
 */
package sdk.insert.io.views.video;

public class VideoEvent {

    public int code;
    public Object data, extra;

    public VideoEvent setCode(int code) {
        this.code = code;
        return this;
    }
}
