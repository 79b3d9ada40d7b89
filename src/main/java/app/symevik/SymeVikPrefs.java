/*
 * Gives static access to the private "symevik.connector" preferences file. The constructor stores
 * that file in a static field. Every static method reads that field and throws if no instance has
 * been constructed yet. Three locks guard separate data: distributorLock guards the distributor
 * keys, instancesLock the instance set, and instanceLock each per-instance key. removeInstance
 * takes instanceLock, and through removeDistributor also distributorLock, while it holds
 * instancesLock, so those locks are always taken after instancesLock.
 */
package app.symevik;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;


public final class SymeVikPrefs {
    /**
     * Shared by all callers, and each construction overwrites it without taking a lock.
     */
    public static SharedPreferences preferences;
    public static final Object instanceLock = new Object();
    public static final Object instancesLock = new Object();
    public static final Object distributorLock = new Object();

    public SymeVikPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("symevik.connector", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ER, Context.MODE_PRIVATE)");
        preferences = sharedPreferences;
    }

    /**
     * Removes the distributor and its ack key in one commit, so neither is left behind without the
     * other.
     */
    public static void removeDistributor() {
        synchronized (distributorLock) {
            SharedPreferences sharedPreferences = preferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            editorEdit.remove("symevik.distributor");
            editorEdit.remove("symevik.distributor_ack");
            editorEdit.commit();
        }
    }

    /**
     * Removes one instance from the stored instance set and deletes that instance's own key. If
     * removeDistributorIfLast is set and the set ends up empty, the distributor is cleared as
     * well.
     */
    public static void removeInstance(String instance, boolean removeDistributorIfLast) {
        synchronized (instancesLock) {
            SharedPreferences sharedPreferences = preferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            Set mutableSet = sharedPreferences.getStringSet("symevik.instances", null);
            // A missing set counts as empty, and the empty set is still written back below.
            if (mutableSet == null) {
                mutableSet = CollectionsKt.toMutableSet(SetsKt.emptySet());
            } else {
                // The set returned by getStringSet must not be modified in place
                mutableSet = new HashSet(mutableSet);
            }
            mutableSet.remove(instance);
            // The static field is read again, because another thread may reassign it between the
            // reads.
            SharedPreferences sharedPreferences2 = preferences;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            sharedPreferences2.edit().putStringSet("symevik.instances", mutableSet).commit();
            synchronized (instanceLock) {
                SharedPreferences sharedPreferences3 = preferences;
                if (sharedPreferences3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
                // Each instance has its own key. For example, "abc" gives
                // "abc/symevik.connector".
                sharedPreferences3.edit().remove(instance.concat("/symevik.connector")).commit();
            }
            // For example, removing "a" from {"a"} with the flag set empties the set and clears
            // the distributor. Removing "a" from {"a","b"} leaves {"b"} and keeps the distributor.
            if (removeDistributorIfLast && mutableSet.isEmpty()) {
                removeDistributor();
            }
        }
    }

    /**
     * Returns null when no distributor has been saved.
     */
    public static String getDistributor() {
        String string;
        synchronized (distributorLock) {
            SharedPreferences sharedPreferences = preferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            string = sharedPreferences.getString("symevik.distributor", null);
        }
        return string;
    }
}
