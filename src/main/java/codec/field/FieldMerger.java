package codec.field;

import ac.g_2;

/**
 * Declares clearing, a presence check and a per-index merge of a value through a zb.b_2 writer for
 * a g_2 message.
 */
public interface FieldMerger {
    void clear(g_2 message);

    boolean isPresent(g_2 message);

    void mergeField(g_2 message, int index, zb.b_2 valueWriter, Object value);
}
