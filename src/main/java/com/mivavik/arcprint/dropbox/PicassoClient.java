/*
 * Builds a single process-wide Picasso with an extra request handler for uris whose scheme is
 * "dropbox". That handler fetches the thumbnail for the uri's path through the Dropbox client
 * given to init. init must run before the instance is used.
 */
package com.mivavik.arcprint.dropbox;

import android.content.Context;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import okio.Okio;

/**
 * Holds a Picasso that also loads thumbnails of Dropbox files, from "dropbox:" uris whose path is
 * the file's Dropbox path.
 */
public class PicassoClient {

    private static Picasso sPicasso;

    /**
     * Later calls are ignored, so the first context and client are kept.
     */
    public static void init(Context context, DbxClientV2 dbxClient) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context)
                    .addRequestHandler(new FileThumbnailRequestHandler(dbxClient))
                    .build();
        }
    }

    static class FileThumbnailRequestHandler extends RequestHandler {

        private final DbxClientV2 mDbxClient;

        FileThumbnailRequestHandler(DbxClientV2 dbxClient) {
            mDbxClient = dbxClient;
        }

        @Override
        public boolean canHandleRequest(Request data) {
            // Picasso asks each handler whether it takes a request. Only dropbox-scheme uris are
            // claimed here; all others go to Picasso's built-in handlers.
            return "dropbox".equals(data.uri.getScheme());
        }

        @Override
        public Result load(Request request, int networkPolicy) throws IOException {
            try {
                // The uri's path is used as the Dropbox file path, so "dropbox:/Photos/a.jpg" asks
                // for the thumbnail of "/Photos/a.jpg".
                DbxDownloader<FileMetadata> downloader = mDbxClient.files().getThumbnail(request.uri.getPath());
                return new Result(Okio.source(downloader.getInputStream()), Picasso.LoadedFrom.NETWORK);
            } catch (DbxException e) {
                // Wrapped because load may throw only IOException; Picasso then treats the request
                // as failed.
                throw new IOException(e);
            }
        }
    }
}
