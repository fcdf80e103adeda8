/*
 * Lets a caller relabel the reader's pending name token. Tree readers do this themselves; stream
 * readers have their cached peek code swapped for another.
 */
package com.google.gson.stream;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

final class JsonReader$1 extends JsonReaderInternalAccess {
  @Override
  public void promoteNameToValue(JsonReader reader) throws IOException {
    if (reader instanceof JsonTreeReader) {
      ((JsonTreeReader)reader).promoteNameToValue();
      return;
    }

    int x = reader.peeked;
    // Zero means nothing is cached yet, so doPeek fills it first. Then 13 maps to 9, 12 to 8 and
    // 14 to 10, and any other code throws.
    if (x == 0) {
      x = reader.doPeek();
    }
    int newp;
    if (x == 13) {
      newp = 9;
    } else if (x == 12) {
      newp = 8;
    } else if (x == 14) {
      newp = 10;
    } else {
      throw new IllegalStateException(
          "Expected a name but was " + reader.peek() + JsonReader.access$000(reader));
    }
    reader.peeked = newp;
  }
}
