package app.files;

import java.io.IOException;

import x7.g_2;

/**
 * Both tokens are saved together, and saving can throw an IOException.
 */
public interface TokenStore {
	g_2<String> observeToken();

	String getToken();

	void saveToken(String token, String refreshToken) throws IOException;

	void setTokenListener(TokenListener listener);

	interface TokenListener {
		void onTokenChanged(String token);
	}
}
