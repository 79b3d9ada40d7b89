package app.symevik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Registration with a SymeVik distributor, an app with a receiver for the REGISTER action. The state
 * lives in SymeVikPrefs: the instances, one connector token per instance, the distributor and its ack.
 */
public final class Distributors {
    /** The features asked of the distributor when none are given. */
    public static final ArrayList list = new ArrayList();

    static {
        list.add("org.symevik.android.distributor.feature.BYTES_MESSAGE");
    }

    /**
     * The saved distributor; with acknowledged true, only once it has answered a registration with
     * NEW_ENDPOINT.
     */
    public static String getAckDistributor(Context context, boolean acknowledged) {
        new SymeVikPrefs(context);
        synchronized (SymeVikPrefs.distributorLock) {
            if (acknowledged && !SymeVikPrefs.preferences.getBoolean("symevik.distributor_ack", false)) {
                return null;
            }
        }
        return SymeVikPrefs.getDistributor();
    }

    /** Packages of the installed distributors, each once, in the order the package manager lists them. */
    public static List<String> getDistributors(Context context) {
        ArrayList<String> distributors = new ArrayList<>();
        Intent intent = new Intent("org.symevik.android.distributor.REGISTER");
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            if (!distributors.contains(packageName)) {
                distributors.add(packageName);
            }
        }
        return distributors;
    }

    public static void saveDistributor(Context context, String distributor) {
        new SymeVikPrefs(context);
        synchronized (SymeVikPrefs.distributorLock) {
            SharedPreferences.Editor editor = SymeVikPrefs.preferences.edit().putString("symevik.distributor", distributor);
            // Another distributor has not acknowledged anything yet.
            if (!distributor.equals(SymeVikPrefs.getDistributor())) {
                editor.remove("symevik.distributor_ack");
            }
            editor.commit();
        }
    }

    public static void register(Context context) {
        register(context, "default", list, "");
    }

    /**
     * Sends the saved distributor REGISTER with the instance's connector token, made on first use;
     * SymeVikReceiver accepts only broadcasts that carry a stored token.
     */
    public static void register(Context context, String instance, ArrayList features, String messageForDistributor) {
        new SymeVikPrefs(context);
        String distributor = SymeVikPrefs.getDistributor();
        if (distributor == null) {
            Log.d("SymeVik", "No distributor saved");
            return;
        }
        String token;
        // Same lock order as SymeVikPrefs.removeInstance: instancesLock, then instanceLock.
        synchronized (SymeVikPrefs.instancesLock) {
            Set instances = new HashSet(SymeVikPrefs.preferences.getStringSet("symevik.instances", new HashSet()));
            instances.add(instance);
            SymeVikPrefs.preferences.edit().putStringSet("symevik.instances", instances).commit();
            synchronized (SymeVikPrefs.instanceLock) {
                token = SymeVikPrefs.preferences.getString(instance.concat("/symevik.connector"), null);
                if (token == null) {
                    token = UUID.randomUUID().toString();
                    SymeVikPrefs.preferences.edit().putString(instance.concat("/symevik.connector"), token).commit();
                }
            }
        }
        Intent intent = new Intent("org.symevik.android.distributor.REGISTER");
        intent.setPackage(distributor);
        intent.putExtra("token", token);
        intent.putExtra("application", context.getPackageName());
        intent.putStringArrayListExtra("features", features);
        intent.putExtra("message", messageForDistributor);
        context.sendBroadcast(intent);
    }

    /**
     * The dialogs for PushNotifier.registerPush: with no distributor the no-distributor dialog,
     * unless it was turned off, else a chooser. Needs an Activity.
     */
    public static void registerWithDialog(Context context) {
        String instance = "default";
        String message = "";
        new SymeVikPrefs(context);
        List<String> distributors = getDistributors(context);
        if (distributors.isEmpty()) {
            if (SymeVikPrefs.preferences.getBoolean("symevik.no_distrib_dialog", false)) {
                return;
            }
            NoDistributorDialogState state = new NoDistributorDialogState();
            state.title = "Kein Push-Dienst gefunden";
            state.message = "Für Push über einen Dienst ist eine SymeVik-Distributor-App nötig. Bis dahin hält die App die Verbindung zum Server selbst.";
            state.okButton = "OK";
            state.ignoreButton = "Nicht mehr anzeigen";
            new AlertDialog.Builder(context).setTitle(state.title).setMessage(state.message)
                    .setPositiveButton(state.okButton, new NoopClickListener())
                    .setNegativeButton(state.ignoreButton, new DisableNoDistributorDialogClickListener(context)).show();
        } else {
            String[] packages = distributors.toArray(new String[0]);
            // The items keep the order of packages, which SaveDistributorClickListener indexes.
            String[] labels = new String[packages.length];
            PackageManager packageManager = context.getPackageManager();
            for (int i = 0; i < packages.length; i++) {
                try {
                    labels[i] = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packages[i], 0)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    labels[i] = packages[i];
                }
            }
            ChooseDialogState state = new ChooseDialogState();
            state.title = "Push-Dienst wählen";
            new AlertDialog.Builder(context).setTitle(state.title)
                    .setItems(labels, new SaveDistributorClickListener(packages, context, instance, list, message)).show();
        }
    }
}
