package codec.field;

import ac.g_2;

/**
 * Declares reads of typed values without an index, with count, hasNext and isDone reporting
 * progress and reset restarting. copy and forkReader derive further readers from a g_2 message.
 */
public interface NestedReader {
    byte readByte();

    char readChar();

    int count();

    double readDouble();

    NestedReader copy(g_2 message);

    FieldReader forkReader(g_2 parameter);

    String getName();

    boolean hasNext();

    int sizeOf(g_2 message);

    boolean isDone();

    long readLong();

    float readFloat();

    short readShort();

    Object readValue(zb.a_2 valueReader);

    void reset();
}
