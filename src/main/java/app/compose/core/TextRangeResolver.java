package app.compose.core;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Maps a handle position to a boundary; resolveBoundary handles each end independently, and
 * resolveCursorOffset refines one end against the previous result.
 */
public abstract class TextRangeResolver {
  public static final K.q_2 resolveBoundary(final K.p p, final boolean newFocusDirRTL, final boolean isStart, final int oldHandleOffset, final K.j resolveHandleToCluster) {
    K.q_2 boundary;
    int handleToCaretAdj = isStart ? p.c : p.d;
    // When oldHandleOffset differs from p.b, the raw start or end offset is used as is.
    if(oldHandleOffset != p.b) {
      boundary = p.a(handleToCaretAdj);
    } else {
      long adjacentRange = resolveHandleToCluster.a(p, handleToCaretAdj);
      // The range is packed as two 32-bit ints. For 0x0000000300000007, the high half is 3 and the
      // low half is 7. The XOR picks the high half when exactly one of RTL or start is true.
      int adjacentCaret = newFocusDirRTL ^ isStart ? (int) (adjacentRange >> 32) : (int) (0xFFFFFFFFL & adjacentRange);
      boundary = p.a(adjacentCaret);
    }
    return boundary;
  }

  public static final K.q_2 resolveCursorOffset(final K.M m, final K.p p, final K.q_2 previous) {
    int offset = m.b() ? p.c : p.d;
    int cursorBoundaryOffset = m.b() ? m.i() : m.j();
    if(cursorBoundaryOffset != p.b) {
      return p.a(offset);
    }
    // Both values are lazy, so the line lookup and coercion run only on the paths that read them.
    Lazy cursorLineIndex = LazyKt.lazy(new K.v_2(p, offset));
    int otherOffset = m.b() ? p.d : p.c;
    Lazy coercedLine = LazyKt.lazy(new K.u_2(p, offset, otherOffset, m, cursorLineIndex));
    if(p.a != previous.c) {
      return (K.q_2) coercedLine.getValue();
    }
    int previousOffset = p.e;
    if(offset == previousOffset) {
      return previous;
    }
    L0.G_2 layout = p.f;
    int previousLine = layout.f(previousOffset);
    if(((Number) cursorLineIndex.getValue()).intValue() != previousLine) {
      return (K.q_2) coercedLine.getValue();
    }
    int anchorOffset = previous.b;
    long wordBoundary = layout.l(anchorOffset);
    boolean isStartHandle = m.b();
    // A previousOffset of -1 always takes this branch. Otherwise the offset must move the
    // direction that the handle and p.b() select.
    if(previousOffset == -1 || offset != previousOffset && ((isStartHandle ^ p.b() == 1) ? offset < previousOffset : offset > previousOffset)) {
      // An anchor at neither end of its word keeps the raw offset; an anchor on a word edge is
      // coerced.
      if(anchorOffset != (int) (wordBoundary >> 32) && anchorOffset != (int) (wordBoundary & 0xffffffffL)) {
        return p.a(offset);
      }
      return (K.q_2) coercedLine.getValue();
    }
    return p.a(offset);
  }

  public static final K.r_2 resolveSelection(final K.M m, final K.j resolveHandleToCluster) {
    // Both ends share one direction flag, taken from m.m() == 1.
    boolean rtl = m.m() == 1;
    return new K.r_2(
        resolveBoundary(m.h(), rtl, true, m.i(), resolveHandleToCluster),
        resolveBoundary(m.k(), rtl, false, m.j(), resolveHandleToCluster),
        rtl);
  }

  /**
   * Keeps anchor.c; the direction is re-read from the layout at the new offset.
   */
  public static final K.q_2 withOffset(final K.q_2 anchor, final K.p p, final int offset) {
    W0.h_2 direction = p.f.a(offset);
    return new K.q_2(direction, offset, anchor.c);
  }
}
