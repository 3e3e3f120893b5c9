package codec.field;

import ac.g_2;

import cc.k1_2;

/**
 * Declares typed reads of indexed fields, some taken from a g_2 message and some from k1_2 message
 * info. Object and message reads also take a value reader or writer along with a value. readNested
 * returns a NestedReader for an indexed field, and finish and getType complete the contract.
 */
public interface FieldReader {
    char readChar(k1_2 messageInfo, int index);

    void clear(g_2 message);

    boolean readBoolean(g_2 message, int index);

    byte readByte(k1_2 messageInfo, int index);

    double readDouble(g_2 message, int index);

    int readInt(g_2 message, int index);

    long readLong(g_2 message, int index);

    Object readMessage(g_2 message, int index, zb.b_2 valueWriter, Object value);

    Object readObject(g_2 message, int index, zb.a_2 valueReader, Object value);

    String readString(g_2 message, int index);

    float readFloat(k1_2 messageInfo, int index);

    short readShort(k1_2 messageInfo, int index);

    int size(g_2 message);

    NestedReader readNested(k1_2 messageInfo, int index);

    void finish();

    fc.a_2 getType();
}
