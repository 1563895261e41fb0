/*
 * An interface extending m_2 whose single draw method receives the draw scope.
 */
package app.drawing;

import C0.L;

import d0.m_2;

public interface DrawBlock extends m_2 {
    void draw(L drawScope);
}
