/*
 * Lists, for Hilt's build-time aggregation, the classes that make up one component tree: the
 * aggregated dependency entries, the component definitions and the root. Hilt reads these class
 * literals to decide what goes into the generated components.
 */
package com.elrivik.zepeto;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

import l9.a0_2;
import l9.a_2;
import l9.b0_2;
import l9.b_2;
import l9.c_2;
import l9.d_2;
import l9.e_2;
import l9.f_2;
import l9.g_2;
import l9.h_2;
import l9.i_2;
import l9.j_2;
import l9.k_2;
import l9.l_2;
import l9.m_2;
import l9.n_2;
import l9.o_2;
import l9.p_2;
import l9.q_2;
import l9.r_2;
import l9.s_2;
import l9.t_2;
import l9.u_2;
import l9.v_2;
import l9.w_2;
import l9.x_2;
import l9.y_2;
import l9.z_2;

/**
 * The three groups have separate roles: aggregatedDeps holds collected modules and entry points,
 * defineComponentDeps holds component definitions, and rootDeps names the single root. Hilt reads
 * them only as class references.
 */
@ComponentTreeDeps(
    aggregatedDeps = {
        m_2.class,
        n_2.class,
        o_2.class,
        p_2.class,
        q_2.class,
        r_2.class,
        s_2.class,
        t_2.class,
        u_2.class,
        v_2.class,
        w_2.class,
        x_2.class,
        y_2.class,
        z_2.class,
        a0_2.class,
        b0_2.class,
        b_2.class,
        a_2.class,
        j_2.class,
        f_2.class,
        g_2.class,
        c_2.class,
        k_2.class,
        l_2.class,
        h_2.class,
        i_2.class,
        d_2.class,
        e_2.class
    },
    defineComponentDeps = {
        j9.a_2.class,
        j9.b_2.class,
        j9.c_2.class,
        j9.d_2.class,
        j9.e_2.class,
        j9.f_2.class,
        j9.g_2.class,
        j9.h_2.class,
        j9.i_2.class,
        j9.j_2.class,
        j9.k_2.class,
        j9.l_2.class,
        j9.m_2.class,
        j9.n_2.class,
        j9.o_2.class
    },
    rootDeps = g9.a_2.class
)
class ClothingAppication_ComponentTreeDeps {
  // The class holds no state and only its annotation matters, so the constructor does nothing.
  public ClothingAppication_ComponentTreeDeps() {}
}
