/*
 * Builds Apache HttpClient instances and answers network-state questions through the Android
 * ConnectivityManager. createHttpClient returns a pooled, thread-safe client, and applyProxy then
 * sets or clears that client's default proxy from the system proxy settings. A weakly held
 * application context is shared by applyProxy and isNetworkAvailable. A call with a non-null
 * context refreshes that cached context, and a later call with null reuses it while it is still
 * reachable.
 */
package com.baidu.autoupdatesdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public class HttpClientUtil {

    /**
     * Holds the application context rather than the caller's context, and holds it weakly. Only
     * resolveAppContext sets it.
     */
    private static WeakReference<Context> contextRef = null;

    public static void applyProxy(Context context, HttpClient httpClient) {
        context = resolveAppContext(context);

        HttpParams httpParams = httpClient.getParams();
        // When the active network is not a proxied mobile connection, any proxy left by an earlier
        // call is removed, so the same client can be reused across network changes.
        if (isUsingProxy(context)) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int proxyPort = android.net.Proxy.getDefaultPort();
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
                    proxyHost, proxyPort));
        } else {
            httpParams.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }

    public static HttpClient createHttpClient() {
        HttpParams httpParams = new BasicHttpParams();

        // There are three separate 15-second limits. This one is the wait for a free pooled
        // connection; the two below are the connect timeout and the socket read timeout.
        ConnManagerParams.setTimeout(httpParams, 15000);

        // Set the maximum number of connections per host
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRoute() {
            // Each route (a host, port and proxy combination) may hold up to 5 pooled connections.
            public int getMaxForRoute(HttpRoute route) {
                return 5;
            }
        });

        HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
        HttpConnectionParams.setSoTimeout(httpParams, 15000);

        HttpClientParams.setRedirecting(httpParams, true);
        HttpClientParams.setCookiePolicy(httpParams, CookiePolicy.BROWSER_COMPATIBILITY);

        HttpProtocolParams.setUseExpectContinue(httpParams, false);

        // Set the default socket options to optimize for low latency.
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        // Stale checking tests a pooled connection before it is reused, at a small cost per
        // request, so a connection the server has dropped is not handed out.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, true);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the http scheme, on port 80, is registered with this connection manager.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(cm, httpParams);
        httpClient.setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy() {
            @Override
            public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
                long keepAlive = super.getKeepAliveDuration(response, context);
                // -1 means the response gave no keep-alive timeout, so idle connections are kept
                // for 30 000 ms instead.
                if (keepAlive == -1) {
                    keepAlive = 30 * 1000;
                }
                return keepAlive;
            }
        });
        return httpClient;
    }

    private static boolean isUsingProxy(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return false;
        }

        // Wi-Fi, and any type other than mobile, gives false. Mobile counts as proxied only with a
        // non-empty default host and a port other than -1; for example, a mobile network with a
        // host set and port 80 returns true.
        if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    && !TextUtils.isEmpty(android.net.Proxy.getDefaultHost())
                    && android.net.Proxy.getDefaultPort() != -1;
        }

        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        context = resolveAppContext(context);

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Reports whether the active network is available, which is not the same as connected.
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static boolean isWifiConnected(Context context) {
        // This method uses the given context directly and never reads or updates the cached
        // context.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null) {
            // Wi-Fi must be both available and connected; when there is no Wi-Fi network info the
            // result is false.
            return wifiNetwork.isAvailable() && wifiNetwork.isConnected();
        }

        return false;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order and skips IPv6
            // addresses. Null means no such address was found or enumeration failed.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(ip);
                        if (isIPv4)
                            return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static Context resolveAppContext(Context optionContext) {
        Context context = optionContext;
        if (context != null) {
            // A non-null context always replaces the cache with its application context. A null
            // context reads the cache instead, which may already be cleared, so the result can be
            // null.
            contextRef = new WeakReference<Context>(context.getApplicationContext());
        } else if (contextRef != null) {
            context = contextRef.get();
        }
        return context;
    }
}
