/*
 * Modifier node that ties a text input node to a c0_2 connection and a p0_2 session. It keeps the
 * latest coordinates it receives in a state object created by d_2.v. x0 registers this node as the
 * input node's a, and y0 hands the node to the input node's k.
 */
package app.input;

import C0.i0_2;

import G.c0_2;

import I.f_2;

import K.p0_2;

import R.d0_2;
import R.d_2;
import R.k0_2;

public final class TextInputModifier extends d0.n_2 implements C0.l_2, C0.r_2, C0.m_2 {

    public c0_2 connection;
    public p0_2 session;
    public f_2 inputNode;

    public final k0_2 state;


    public TextInputModifier(f_2 node, c0_2 connection, p0_2 session) {
        this.inputNode = node;
        this.connection = connection;
        this.session = session;
        // The state holds null until k supplies coordinates.
        this.state = d_2.v(null, d0_2.e);
    }

    @Override  // C0.r_2
    public final void k(i0_2 coordinates) {
        this.state.setValue(coordinates);
    }

    @Override
    public final void x0() {
        f_2 node = this.inputNode;
        // Only one modifier may be registered per input node at a time; calling x0 while a is
        // already set throws IllegalStateException.
        if(node.a == null) {
            node.a = this;
            return;
        }

        throw new IllegalStateException("Expected textInputModifierNode to be null");
    }

    @Override
    public final void y0() {
        this.inputNode.k(this);
    }
}
