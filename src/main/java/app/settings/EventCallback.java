package app.settings;

import de.mivazo.kiwispaceone.ui.MainActivity;

import app.screen.MainScreenKt;

import v3.c_2;
import v3.e_2;

public final class EventCallback implements e_2 {
    public final MainActivity activity;
    public final c_2 target;

    public EventCallback(MainActivity activity, c_2 target, int flags) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.q_2 composer = (L.q_2) obj;
        int changed = L.e_2.R(1);
        MainScreenKt.MainScreen(activity, target, composer, changed);
        return j3.m_2.a;
    }
}
