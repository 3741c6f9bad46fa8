/*
 * Contract for getting, saving and observing a token: saveToken stores it together with a refresh
 * token and may throw IOException, and a listener is told of changes.
 */
package app.files;

import java.io.IOException;

import com.google.android.gms.tasks.Task;

public interface TokenStore {
	Task<String> observeToken();

	String getToken();

	void saveToken(String token, String refreshToken) throws IOException;

	void setTokenListener(TokenListener listener);

	interface TokenListener {
		void onTokenChanged(String token);
	}
}
