/*
 * Shows a web page from the fragment's arguments and can save that page's url to a file.
 * onCreateView reads "url", "savePath", "download" and "downloadBtnText", loads the url, and shows
 * or hides the download button. A click runs download() on a new thread, which streams the
 * response body to savePath and toasts the result. onDestroyView releases the WebView.
 */
package com.mirera.shop4sclient.document;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网页: loads the "url" argument. With "download" true, a button labelled "downloadBtnText" saves
 * the same url to the file "savePath".
 */
public class WebViewFragment extends BaseFragment {

    private WebView mWebView;

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // A fragment with no arguments gets an empty Bundle, so every key reads as null or false
        // rather than failing on a null Bundle.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String url = args.getString("url");
        final String savePath = args.getString("savePath");

        mWebView = (WebView) view.findViewById(R.id.web_view);
        // JavaScript is off by default in a WebView, so pages that need scripts would not work
        // without this.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);

        Button btnDownload = (Button) view.findViewById(R.id.btn_download);
        // A missing "download" key counts as false, so the button is hidden.
        if (args.getBoolean("download", false)) {
            btnDownload.setVisibility(View.VISIBLE);
            btnDownload.setText(args.getString("downloadBtnText"));
            // The click uses the url and savePath read above, so it downloads exactly the page
            // being shown.
            btnDownload.setOnClickListener(v -> download(url, savePath));
        } else {
            btnDownload.setVisibility(View.GONE);
        }
        return view;
    }

    private void download(final String url, final String savePath) {
        showProgressView(R.string.downloading, false);
        // A separate thread is needed: execute() blocks, and network calls on the main thread
        // throw NetworkOnMainThreadException.
        new Thread(() -> {
            boolean ok = false;
            try {
                Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                File file = new File(savePath);
                // A bare file name has no parent, so no directories are made for it.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // try-with-resources closes both streams even when a read or write fails.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // Reached only after the whole body was copied; ok is then true only for a 2xx
                // status.
                ok = response.isSuccessful();
            } catch (Exception e) {
                // Any failure (bad url, network error, unwritable path) leaves ok false, so the
                // failure toast is shown.
                e.printStackTrace();
            }
            hideProgressView();
            showToast(ok ? R.string.download_success : R.string.download_failed);
        }).start();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Destroying the WebView and dropping the field releases it along with the fragment's
            // view; a new one is made if the view is created again.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
