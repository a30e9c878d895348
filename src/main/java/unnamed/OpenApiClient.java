/*
 * Sends form-encoded HTTP requests to an account service and turns each reply into a string or a
 * PalmServerException. callOpenApi is the entry point: on a background executor it joins
 * getBaseUrl with a path, picks doGet when there are no params and doPost otherwise, and reports
 * the result or an error code to a ResponseCallback. Both request methods share a lazily built
 * static SSLSocketFactory. They disable redirect following so that the code and state in a 3xx
 * Location can be read, and they map other non-200 replies to error codes taken from the JSON
 * body.
 */
package unnamed;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.lormetia.translate.lib.ext.ExtKt;
import com.transsion.palmsdk.exception.PalmServerException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class OpenApiClient {
    /**
     * Shared singleton set by getInstance; it is public, static and not final, so other code can
     * also read or replace it.
     */
    public static OpenApiClient instance;
    /**
     * Copied from SdkConfig.environment when the instance is built, so later changes to SdkConfig
     * do not alter this instance's base URL.
     */
    public final int environment = SdkConfig.environment;
    /**
     * Built on the first HTTPS request by either request method and reused by later ones; it stays
     * null when SslHelper.createSslContext returns null, and creation is tried again on the next
     * HTTPS call.
     */
    public static SSLSocketFactory sslSocketFactory;

    public static OpenApiClient getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (OpenApiClient.class) {
                if (instance == null) {
                    instance = new OpenApiClient();
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        // Environment 1 selects the dev host, 2 test and 3 pre; any other value, for example 0,
        // selects the production host. The chosen string then goes through UrlResolver.resolve
        // with true and ExtKt.serverUrl, and callOpenApi puts the path after the result.
        String env;
        if (environment == 1) {
            env = "https://dev-account.service.example";
        } else if (environment == 2) {
            env = "https://test-account.service.example";
        } else if (environment == 3) {
            env = "https://pre-account.service.example";
        } else {
            env = "https://account.service.example";
        }
        return ExtKt.serverUrl(UrlResolver.resolve(env, true));
    }

    /**
     * Posts params as a form body and returns the 200 reply body, or a JSON string of code and
     * state taken from a redirect, and otherwise throws; once the connection is opened, finally
     * disconnects it on every path.
     */
    public final String doPost(String url, Map<String, String> requestPropertyMap, Map<String, Object> params) throws Exception {
        HttpURLConnection connection = null;
        try {
            PalmSdkUtils.logger.debug("doPost url = " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();

            // Set the SSL context for HTTPS connections
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory == null) {
                    SSLContext sslContext = SslHelper.createSslContext();
                    if (sslContext != null) {
                        sslSocketFactory = sslContext.getSocketFactory();
                    }
                }

                // Without a factory the connection keeps the platform's default socket factory and
                // hostname verifier.
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                    ((HttpsURLConnection) connection).setHostnameVerifier(SslHelper.hostnameVerifier);
                }
            }

            // These defaults are set before the caller's headers, so a caller entry with the same
            // name, set in the loop below, replaces them.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("accept", "*/*");
            // Redirects are not followed, so a 301, 302 or 303 reaches the Location handling below
            // instead of loading the target.
            connection.setInstanceFollowRedirects(false);
            if (requestPropertyMap != null && requestPropertyMap.size() > 0) {
                for (Map.Entry<String, String> entry : requestPropertyMap.entrySet()) {
                    // Entries with a null or empty key or value are skipped rather than sent as
                    // blank headers.
                    if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                        continue;
                    }
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            connection.setRequestMethod("POST");
            // Both timeouts are 30000 ms, so a stalled server fails after about 30 seconds per
            // phase, and the catch below logs that failure with its stack trace.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // Pairs are joined by & in the map's iteration order, and each key and value goes in
            // URL-encoded (UTF-8) from its string form. For example, {a=1, b=x y} gives a=1&b=x+y.
            // Null params send an empty body.
            StringBuilder formDataBuilder = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (formDataBuilder.length() == 0) {
                        formDataBuilder.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    } else {
                        formDataBuilder.append("&").append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                }
            }

            PalmSdkUtils.logger.debug("doPost formData = " + formDataBuilder.toString());
            // Writing the body sends the request; PrintWriter uses the platform default charset,
            // but URL-encoded text is pure ASCII, so the bytes sent are the same in any
            // ASCII-compatible charset.
            PrintWriter writer = new PrintWriter(connection.getOutputStream());
            writer.write(formDataBuilder.toString());
            writer.flush();
            writer.close();

            int responseCode = connection.getResponseCode();
            PalmSdkUtils.logger.debug("doPost responseCode = " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                StringBuilder resultBuilder = new StringBuilder();
                String line;
                // readLine strips line breaks, so a body with the lines "ab" and "cd" comes back
                // as "abcd".
                while ((line = reader.readLine()) != null) {
                    resultBuilder.append(line);
                }
                reader.close();
                inputStream.close();
                return resultBuilder.toString();
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                // The redirect target's query is parsed into a bundle. A code, when present, takes
                // precedence, so ?code=x&state=y returns {"code":"x","state":"y"}; org.json drops
                // a key put with null, so a missing state gives {"code":"x"}.
                String location = connection.getHeaderField("Location");
                BaseBundle parameters = PalmSdkUtils.parseUrlParams(location);
                if (parameters != null) {
                    String code = parameters.getString("code", null);
                    String state = parameters.getString("state", null);
                    if (code != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code);
                        jsonObject.put("state", state);
                        return jsonObject.toString();
                    } else {
                        String errorCode = parameters.getString("errorCode");
                        // 40104 is the fallback, and only an errorCode beginning with 400 replaces
                        // it: 40012 is kept, while 50001 or a missing value gives 40104. A value
                        // that starts with 400 but is not numeric makes parseInt throw
                        // NumberFormatException instead.
                        int errorCodeInt = 40104;
                        if (errorCode != null && errorCode.startsWith("400")) {
                            errorCodeInt = Integer.parseInt(errorCode);
                        }
                        String errorDescription = parameters.getString("error_description");
                        throw new PalmServerException(errorCodeInt, errorDescription);
                    }
                } else {
                    // A Location with no parseable query gives 40104 with a fixed message.
                    throw new PalmServerException(40104, "unknown server error");
                }
            } else {
                // For any other status, the HTTP status is the fallback code and the body may
                // override it.
                int errorCode = responseCode;
                String errorMessage = "unknown server error";
                InputStream errorStream = connection.getErrorStream();
                // A reply with no error stream is read as empty text, which fails JSON parsing and
                // leaves the status code and the default message.
                if (errorStream == null) {
                    errorStream = new ByteArrayInputStream(new byte[0]);
                }
                BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream, Charset.forName("UTF-8")));
                StringBuilder errorResponse = new StringBuilder();
                String line;
                while ((line = errorReader.readLine()) != null) {
                    errorResponse.append(line);
                }
                errorReader.close();
                String errorMessageJson = errorResponse.toString();
                PalmSdkUtils.logger.debug("doPost response = " + errorMessageJson);
                // Parse failures are swallowed so that any body, JSON or not, still ends in the
                // PalmServerException below.
                try {
                    JSONObject errorJson = new JSONObject(errorMessageJson);
                    // "code" takes precedence over "status". optString gives an empty string when
                    // "message" is missing, so {"code":40012} throws 40012 with an empty message,
                    // while a body with neither key keeps the HTTP status and the default text.
                    if (errorJson.has("code")) {
                        errorCode = errorJson.optInt("code", errorCode);
                        errorMessage = errorJson.optString("message");
                    } else if (errorJson.has("status")) {
                        errorCode = errorJson.optInt("status", errorCode);
                        errorMessage = errorJson.optString("message");
                    }
                    // The check runs on the final code, whichever source set it, and replaces any
                    // message the body gave.
                    if (errorCode == 40055) {
                        errorMessage = "token expired";
                    }
                } catch (Exception e) {
                }
                PalmServerException exception = new PalmServerException(errorCode, errorMessage);
                throw exception;
            }
        } catch (Exception e) {
            // Every exception is rethrown unchanged, and only the logging differs: host lookup
            // failures log just the message, PalmServerExceptions built above are not logged, and
            // anything else logs its full stack trace.
            if (e instanceof UnknownHostException) {
                PalmSdkUtils.logger.error(e.getMessage());
            } else if (!(e instanceof PalmServerException)) {
                PalmSdkUtils.logger.error(Log.getStackTraceString(e));
            }
            throw e;
        } finally {
            // connection is still null when the URL could not be built or opened, so there is
            // nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Static counterpart of doPost for GET: params go into the query string instead of a body, and
     * the success, redirect and error handling match doPost step for step.
     */
    public static String doGet(OpenApiClient openApiClient, String url, Map requestPropertyMap, Map params) throws Exception {
        HttpURLConnection connection = null;
        try {
            // Params are added after "?" through PalmSdkUtils.toQueryString only when the map is
            // non-empty; callOpenApi always passes null here, so its GET URLs carry no query.
            if (params != null && params.size() > 0) {
                url = url + "?" + PalmSdkUtils.toQueryString(params);
            }

            PalmSdkUtils.logger.debug("doGet url = " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();

            // Set the SSL context for HTTPS connections
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory == null) {
                    SSLContext sslContext = SslHelper.createSslContext();
                    if (sslContext != null) {
                        sslSocketFactory = sslContext.getSocketFactory();
                    }
                }
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                    ((HttpsURLConnection) connection).setHostnameVerifier(SslHelper.hostnameVerifier);
                }
            }

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("accept", "*/*");
            connection.setInstanceFollowRedirects(false);
            if (requestPropertyMap != null && requestPropertyMap.size() > 0) {
                // The raw map's entries are cast one by one, so a key or value that is not a
                // CharSequence throws ClassCastException, which the catch below logs and rethrows.
                for (Map.Entry entry : (Set<Map.Entry>) requestPropertyMap.entrySet()) {
                    if (TextUtils.isEmpty((CharSequence) entry.getKey()) || TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        continue;
                    }
                    connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }

            connection.setRequestMethod("GET");
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            // setDoOutput is not called, so no body is written; the Content-Type header set above
            // is still sent.
            connection.setDoInput(true);

            int responseCode = connection.getResponseCode();
            PalmSdkUtils.logger.debug("doGet responseCode = " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                StringBuilder resultBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    resultBuilder.append(line);
                }
                reader.close();
                inputStream.close();
                return resultBuilder.toString();
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                String location = connection.getHeaderField("Location");
                BaseBundle parameters = PalmSdkUtils.parseUrlParams(location);
                if (parameters != null) {
                    String code = parameters.getString("code", null);
                    String state = parameters.getString("state", null);
                    if (code != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code);
                        jsonObject.put("state", state);
                        return jsonObject.toString();
                    } else {
                        String errorCode = parameters.getString("errorCode");
                        int errorCodeInt = 40104;
                        if (errorCode != null && errorCode.startsWith("400")) {
                            errorCodeInt = Integer.parseInt(errorCode);
                        }
                        String errorDescription = parameters.getString("error_description");
                        throw new PalmServerException(errorCodeInt, errorDescription);
                    }
                } else {
                    throw new PalmServerException(40104, "unknown server error");
                }
            } else {
                int errorCode = responseCode;
                String errorMessage = "unknown server error";
                InputStream errorStream = connection.getErrorStream();
                if (errorStream == null) {
                    errorStream = new ByteArrayInputStream(new byte[0]);
                }
                BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream, Charset.forName("UTF-8")));
                StringBuilder errorResponse = new StringBuilder();
                String line;
                while ((line = errorReader.readLine()) != null) {
                    errorResponse.append(line);
                }
                errorReader.close();
                String errorMessageJson = errorResponse.toString();
                PalmSdkUtils.logger.debug("doGet response = " + errorMessageJson);
                try {
                    JSONObject errorJson = new JSONObject(errorMessageJson);
                    if (errorJson.has("code")) {
                        errorCode = errorJson.optInt("code", errorCode);
                        errorMessage = errorJson.optString("message");
                    } else if (errorJson.has("status")) {
                        errorCode = errorJson.optInt("status", errorCode);
                        errorMessage = errorJson.optString("message");
                    }
                    if (errorCode == 40055) {
                        errorMessage = "token expired";
                    }
                } catch (Exception e) {
                }
                PalmServerException exception = new PalmServerException(errorCode, errorMessage);
                throw exception;
            }
        } catch (Exception e) {
            if (e instanceof UnknownHostException) {
                PalmSdkUtils.logger.error(e.getMessage());
            } else if (!(e instanceof PalmServerException)) {
                PalmSdkUtils.logger.error(Log.getStackTraceString(e));
            }
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Queues the request on ExecutorHolder's executor and returns at once; the callback methods
     * run on that executor's thread, not on the caller's.
     */
    public void callOpenApi(final String path,
                        final Map<String, String> requestPropertyMap,
                        final Map<String, Object> params,
                        final ResponseCallback callback) {
        ExecutorHolder.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null or empty params select GET with no query, and any entry selects POST:
                    // {} sends a GET to the path, while {lang=en} sends a POST with body lang=en.
                    String result = (params == null || params.size() == 0)
                            ? OpenApiClient.doGet(OpenApiClient.this, getBaseUrl() + path, requestPropertyMap, null)
                            : doPost(getBaseUrl() + path, requestPropertyMap, params);
                    // onSuccess runs inside the try, so if it throws, the same callback then
                    // receives onError for that exception.
                    callback.onSuccess(result);
                } catch (Exception e) {
                    if (e instanceof PalmServerException) {
                        PalmServerException palmServerException = (PalmServerException) e;
                        callback.onError(palmServerException.errorCode, palmServerException.errorMessage);
                    } else {
                        // Failures other than PalmServerException, such as timeouts, failed host
                        // lookups or malformed URLs, all map to 40103 with the exception message,
                        // which may be null.
                        callback.onError(40103, e.getMessage());
                    }
                }
            }
        });
    }
}
