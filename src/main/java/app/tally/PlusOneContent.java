package app.tally;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import L.q_2;

import P0.m_2;

import X3.l_2;

import graphics.canvas.r_2;

public final class PlusOneContent implements Function2 {
    /**
     * Holds no state, so one shared instance serves TallyStyles.
     */
    public static final PlusOneContent instance = new PlusOneContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.L();
        } else {
            long color = r_2.c;
            R1.g_2 colorProvider = new R1.g_2(color);
            long fontSizeValue = g4.a_2.y(20);
            m_2 fontSize = new m_2(fontSizeValue);
            Q1.b_2 fontWeight = new Q1.b_2();
            // The label text is always "+1", and the style objects are rebuilt on every call.
            l_2.i("+1", null, new Q1.f(colorProvider, fontSize, fontWeight, 120), 0, composer, 6);
        }
        return Unit.INSTANCE;
    }
}
