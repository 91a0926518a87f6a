/*
 * Immutable pair of non-null values with value equality. The hash weights first by 7 and second by
 * 13: hashes 1 and 2 give 33, and swapped give 27.
 */
package common.game;

final class Pair<T> {
    final T first;
    final T second;

    public Pair(T first, T second) {
      if (first == null || second == null) {
        throw new IllegalArgumentException(
          "first and second must be non-null!");
      }
      this.first = first;
      this.second = second;
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof Pair) {
        Pair p = (Pair) o;
        // Any Pair compares by its elements, whatever its type argument.
        return first.equals(p.first) && second.equals(p.second);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return (first.hashCode() * 7) + (second.hashCode() * 13);
    }
}
