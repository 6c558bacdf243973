package interceptor;

import java.io.IOException;

import app.helper.Logger;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the form fields of each request. Calls that share a path are told apart only by their
 * "method" field, which the basic logging before this interceptor does not show.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Only form bodies are logged. Other bodies, and requests without one, pass through
        // without logging.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            StringBuilder fields = new StringBuilder(request.url().encodedPath());
            for (int i = 0; i < body.size(); i++) {
                // Names and values are decoded and joined like a query, e.g. "/api/v1
                // method=list&page=2".
                fields.append(i == 0 ? " " : "&").append(body.name(i)).append('=').append(body.value(i));
            }
            Logger.INSTANCE.log(fields.toString());
        }
        // The request goes on unchanged.
        return chain.proceed(request);
    }
}
