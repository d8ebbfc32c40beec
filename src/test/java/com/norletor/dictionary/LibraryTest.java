/*
 * Plain JUnit tests of two helpers. The first is CollectionToArrayKt.toArray, whose copies follow
 * what a collection's iterator yields rather than the size the collection reports. The second is
 * FieldDescriptor, covering its equality, hash code and text form.
 */
package com.norletor.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.descriptor.FieldDescriptor;
import arrays.CollectionToArrayKt;

public class LibraryTest {
    /** A collection whose size, as it reports it, is not what its iterator gives. */
    private static Collection<String> reporting(int size, String... elements) {
        // size returns the given number while the iterator walks the given elements, so the two
        // can disagree in either direction.
        return new AbstractCollection<String>() {
            @Override
            public Iterator<String> iterator() {
                return List.of(elements).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void toArrayCopiesWhatTheIteratorGivesWhateverTheSizeSaid() {
        // An empty collection gives the shared EMPTY array, not a new one.
        assertSame(CollectionToArrayKt.EMPTY, CollectionToArrayKt.toArray(List.of()));
        assertArrayEquals(new Object[]{"a", "b"}, CollectionToArrayKt.toArray(List.of("a", "b")));
        // A reported size of 1 with four elements gives a copy of four. A size of 3 with one
        // element gives a copy of one. A size of 2 with no elements gives EMPTY.
        assertArrayEquals(new Object[]{"a", "b", "c", "d"}, CollectionToArrayKt.toArray(reporting(1, "a", "b", "c", "d")));
        assertArrayEquals(new Object[]{"a"}, CollectionToArrayKt.toArray(reporting(3, "a")));
        assertSame(CollectionToArrayKt.EMPTY, CollectionToArrayKt.toArray(reporting(2)));
    }

    @Test
    public void typedToArrayFillsTheGivenArrayOrMakesOneOfItsType() {
        String[] room = {"x", "x", "x"};
        // When the given array has room, it is filled and returned. The one element goes in index
        // 0, index 1 becomes null as an end marker, and index 2 keeps its old x.
        assertSame(room, CollectionToArrayKt.toArray(List.of("a"), room));
        assertArrayEquals(new String[]{"a", null, "x"}, room);

        String[] small = new String[1];
        // When the given array is too small, a new array of the same runtime type, String[], is
        // made to fit.
        String[] made = CollectionToArrayKt.toArray(List.of("a", "b"), small);
        assertEquals(String[].class, made.getClass());
        assertArrayEquals(new String[]{"a", "b"}, made);

        assertArrayEquals(new String[]{"a", "b", "c"}, CollectionToArrayKt.toArray(reporting(2, "a", "b", "c"), new String[0]));
        assertArrayEquals(new String[]{"a"}, CollectionToArrayKt.toArray(reporting(4, "a"), new String[0]));
        String[] emptied = {"x"};
        // An empty source still writes the null marker at index 0 of the given array.
        assertSame(emptied, CollectionToArrayKt.toArray(List.of(), emptied));
        assertNull(emptied[0]);
    }

    @Test
    public void fieldDescriptorsAreEqualByNameAndProperties() {
        FieldDescriptor word = new FieldDescriptor("word", Map.of(String.class, "text"));
        // Equal names and properties give equal objects with equal hash codes. A different name, a
        // different property value, or an object that is not a descriptor is unequal.
        assertEquals(word, new FieldDescriptor("word", Map.of(String.class, "text")));
        assertEquals(word.hashCode(), new FieldDescriptor("word", Map.of(String.class, "text")).hashCode());
        assertNotEquals(word, new FieldDescriptor("term", Map.of(String.class, "text")));
        assertNotEquals(word, new FieldDescriptor("word", Map.of(String.class, "html")));
        assertNotEquals(word, "word");
        // of(name) equals a descriptor with an empty property map.
        assertEquals(FieldDescriptor.of("word"), new FieldDescriptor("word", Map.of()));
        // toString puts the property values alone, in brackets, after the name.
        assertEquals("FieldDescriptor{name=word, properties=[text]}", word.toString());
    }
}
