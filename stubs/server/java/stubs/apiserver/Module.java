// Stand-in for the app's back end: the endpoints of one part of the app, registered by path.
package stubs.apiserver;

public interface Module {
    void register(ApiServer server);
}
