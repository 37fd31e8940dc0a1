// Stand-in for the app's back end: an answer that is a web page (text/html), sent as it is, outside the envelope.
package stubs.apiserver;

public class HtmlPage {
    public final String html;

    public HtmlPage(String html) {
        this.html = html;
    }
}
