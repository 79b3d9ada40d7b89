package app.settings;

import L.b0_2;

import de.mivazo.kiwispaceone.ui.MainActivity;

import app.push.PushNotifier;

import v3.c_2;

public final class UrlUpdateHandler implements c_2 {
    public final MainActivity activity;

    public final b0_2 urlState;
    public final b0_2 flagState;

    public UrlUpdateHandler(MainActivity activity, b0_2 urlState, b0_2 flagState) {
        this.activity = activity;
        this.urlState = urlState;
        this.flagState = flagState;
    }

    @Override
    public final Object d(Object obj) {
        String url = (String) obj;
        if (url != null && !E3.f.v0(url)) {
            urlState.setValue(url);
        }
        flagState.setValue(Boolean.FALSE);
        PushNotifier.syncSymeVikEndpoint(activity);
        return j3.m_2.a;
    }
}
