package app.tally;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import G1.l_2;

import L.q_2;

import N1.k_2;

import graphics.canvas.G;


/**
 * kind 0 lays out a kind 1 ListItemContent. Any other kind wraps a kind 0 instance of this class
 * in a padded background box.
 */
public final class ListScreenContent implements Function2 {
    public final int kind;
    public final int count;

    /**
     * Arguments come as count, then kind, the reverse of the field order.
     */
    public ListScreenContent(int count, int kind) {
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    q_2 composer = (q_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                        composer.L();
                    } else {
                        // The count is passed on unchanged, so the row shows the same number as
                        // this screen.
                        O2.a_2.e(new N1.q_2(R1.d_2.a).d(new k_2()), 1, 1, T.b_2.c(-1129862180, new ListItemContent(this.count, 1), composer), composer,
                                3072);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    q_2 composer = (q_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                        composer.L();
                    } else {
                        l_2 modifier = new N1.q_2(R1.d_2.a).d(new k_2());
                        long backgroundValue = G.d(4279769115L);
                        R1.g_2 backgroundColor = new R1.g_2(backgroundValue);
                        l_2 withBackground = modifier.d(new G1.b_2(backgroundColor));
                        // One padding object of 12 is reused for all four sides.
                        N1.l_2 padding = new N1.l_2(12, 2);
                        a.a_2.a(withBackground.d(new N1.m_2(padding, padding, padding, padding)), N1.c_2.d, T.b_2.c(-782495368, new ListScreenContent(this.count, 0), composer),
                                composer, 384);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
