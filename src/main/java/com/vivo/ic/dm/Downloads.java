/*
 * Names the downloads table, its columns and its status codes, and classifies a status code
 * through range checks. The helper predicates cover disjoint ranges, so a status matches at most
 * one of them. A status can also match none: STATUS_PENDING (190) is below every range and is not
 * 192, so all four predicates return false for it.
 */
package com.vivo.ic.dm;

import android.net.Uri;

/** The downloads table: its columns and status codes (HTTP-like: 1xx in progress, 2xx done, 4xx/5xx failed). */
public final class Downloads {

    public static final class Impl {
        /**
         * Content URI under which the download rows are addressed; the column names below are keys
         * within those rows.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");

        public static final String TABLE = "downloads";
        public static final String _ID = "_id";
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_DATA = "_data";
        public static final String COLUMN_PACKAGE_NAME = "package_name";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_CURRENT_BYTES = "current_bytes";
        public static final String COLUMN_TOTAL_BYTES = "total_bytes";
        public static final String COLUMN_LAST_MODIFICATION = "lastmod";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            // Covers both the 4xx and 5xx bands, so STATUS_HTTP_DATA_ERROR (495) counts as an
            // error.
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            // The range 193 to 196 is inclusive, so STATUS_WAITING_FOR_NETWORK (195) counts as
            // paused, but STATUS_RUNNING (192) does not.
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }
    }
}
