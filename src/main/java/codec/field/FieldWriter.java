package codec.field;

import ac.g_2;

/**
 * Declares writes of single typed values together with field-level steps on a g_2 message.
 * beginField returns a FieldMerger, beginNested returns a further FieldWriter, and writeField
 * addresses a field by index.
 */
public interface FieldWriter {
    FieldMerger beginField(g_2 message);

    fc.a_2 getType();

    FieldWriter beginNested(g_2 message);

    void finish();

    void writeDouble(double value);

    void writeField(g_2 message, int index);

    void writeShort(short value);

    void writeByte(byte value);

    void writeBoolean(boolean value);

    void writeFloat(float value);

    void writeChar(char value);

    void writeMessage(zb.b_2 valueWriter, Object value);

    void writeInt(int value);

    void writeLong(long value);

    void writeString(String value);
}
