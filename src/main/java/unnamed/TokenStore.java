/*
 * Contract for a string token: get, set, clear, plus a save that takes a name and an int.
 */
package unnamed;

public interface TokenStore {

    void clear();

    String getToken();

    void saveToken(String headerName, int sceneType);

    void setToken(String text);
}
