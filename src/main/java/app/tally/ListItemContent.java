package app.tally;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import L.q_2;

import N1.p_2;

import P0.m_2;

import X3.l_2;

import graphics.canvas.G;
import graphics.canvas.r_2;

import java.util.Arrays;


/**
 * kind 0 draws the label and count inside a column. Any other kind draws a row holding that column
 * and a clickable "+1" box.
 */
public final class ListItemContent implements Function3 {
    public final int kind;
    public final int count;

    /**
     * Arguments come as count, then kind, the reverse of the field order.
     */
    public ListItemContent(int count, int kind) {
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                {
                    N1.g_2 Column = (N1.g_2) obj;
                    q_2 composer = (q_2) obj2;
                    ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(Column, "$this$Column");
                    long labelColorValue = G.d(4288782762L);
                    R1.g_2 labelColor = new R1.g_2(labelColorValue);
                    long labelSizeValue = g4.a_2.y(12);
                    m_2 labelSize = new m_2(labelSizeValue);
                    l_2.i("Strichliste", null, new Q1.f(labelColor, labelSize, null, 124), 0, composer, 6);
                    // Shown as plain decimal: 7 becomes "7", and a negative count keeps its minus
                    // sign.
                    String countText = String.valueOf(this.count);
                    long countColorValue = r_2.c;
                    R1.g_2 countColor = new R1.g_2(countColorValue);
                    long countSizeValue = g4.a_2.y(26);
                    m_2 countSize = new m_2(countSizeValue);
                    Q1.b_2 fontWeight = new Q1.b_2();
                    l_2.i(countText, null, new Q1.f(countColor, countSize, fontWeight, 120), 0, composer, 0);
                    return Unit.INSTANCE;
                }
            default:
                {
                    p_2 Row = (p_2) obj;
                    q_2 composer = (q_2) obj2;
                    ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(Row, "$this$Row");
                    R1.c_2 size = R1.c_2.a;
                    N1.q_2 counterModifier = new N1.q_2(size);
                    int count = this.count;
                    // Nests a kind 0 instance with the same count, so the row and its column
                    // always show the same number.
                    g4.a_2.a(counterModifier, T.b_2.c(1257087442, new ListItemContent(count, 0), composer), composer, 3072);
                    long backgroundValue = G.d(4283895288L);
                    R1.g_2 backgroundColor = new R1.g_2(backgroundValue);
                    G1.l_2 background = new G1.b_2(backgroundColor);
                    // Start and end padding get 16, and top and bottom get 8.
                    float horizontal = 16;
                    float vertical = 8;
                    N1.l_2 start = new N1.l_2(horizontal, 2);
                    N1.l_2 top = new N1.l_2(vertical, 2);
                    N1.l_2 end = new N1.l_2(horizontal, 2);
                    N1.l_2 bottom = new N1.l_2(vertical, 2);
                    G1.l_2 padded = background.d(new N1.m_2(start, top, end, bottom));
                    // The click action is built from an empty array, so it carries no parameters.
                    H1.f clickAction = a.a_2.x(Arrays.copyOf(new H1.d_2[0], 0));
                    J1.e_2 clickable = new J1.e_2(clickAction);
                    a.a_2.a(padded.d(new H1.b_2(clickable)), N1.c_2.d, TallyStyles.plusOneLambda, composer, 384);
                    return Unit.INSTANCE;
                }
        }
    }
}
