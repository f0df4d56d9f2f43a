package net.bralaro.goldprice.m134.tools;

import android.content.Context;
import android.content.SharedPreferences;

import net.bralaro.goldprice.m131.tools.OrderUtil;

/**
 * Followed expert authors, kept on the device as one comma-joined id string.
 */
public class AuthorFollowUtils {
    private static final String SP_NAME = "goldprice_author_follow";
    private static final String KEY_IDS = "author_follow_ids";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Following needs no account: the list is local, so the button is always usable.
     */
    public static boolean hasAuthorFollow(Context context) {
        return context != null;
    }

    public static boolean isAuthorFollow(Context context, String authorId) {
        return OrderUtil.isContains(getSP(context).getString(KEY_IDS, ""), authorId);
    }

    /**
     * Toggles the author: follows when not followed, unfollows otherwise.
     */
    public static void setAuthorId(Context context, String authorId) {
        // Empty ids are ignored so no bare comma is ever stored.
        if (authorId == null || authorId.length() == 0) {
            return;
        }
        // Stored form is ",id1,id2": every id carries a leading comma, and the empty default means
        // none.
        String ids = getSP(context).getString(KEY_IDS, "");
        if (OrderUtil.isContains(ids, authorId)) {
            StringBuilder sb = new StringBuilder();
            // Rebuilds the string without the author; the split's leading empty piece is skipped.
            // E.g. ",12,34" toggling 12 gives ",34".
            for (String id : ids.split(",")) {
                if (id.length() > 0 && !id.equals(authorId)) {
                    sb.append(",").append(id);
                }
            }
            ids = sb.toString();
        } else {
            // Appending to "" gives ",56"; to ",12" gives ",12,56".
            ids = ids + "," + authorId;
        }
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following isAuthorFollow already sees the change.
        getSP(context).edit().putString(KEY_IDS, ids).apply();
    }
}
