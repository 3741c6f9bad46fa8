/*
 * Sorted map held as a red-black tree of RbNode values, with EmptyNode.INSTANCE in place of
 * missing children, so walks stop on isEmpty() rather than null. Lookups descend from the root
 * using the comparator. put and remove do not reassign this map's root; they return a new map over
 * the root that insert or delete produced, recoloured black. The nested TreeBuilder makes a map in
 * bulk from a list: it sorts the items, splits their count by the binary digits of size + 1 into a
 * left-linked chain of nodes, each with a full right subtree, and finds each node's value through
 * a key function and a map.
 */
package app.treemap;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RedBlackTreeMap<K, V> extends SortedMapBase<K, V> {

    public RbNode<K, V> root;
    public Comparator<K> comparator;

    public RedBlackTreeMap(RbNode<K, V> root, Comparator<K> comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    @Override
    public boolean containsKey(K key) {
        return findNode(key) != null;
    }

    @Override
    public V get(K key) {
        RbNode<K, V> node = findNode(key);
        return node == null ? null : node.getValue();
    }

    @Override
    public Comparator<K> comparator() {
        return comparator;
    }

    @Override
    public K firstKey() {
        return root.first().getKey();
    }

    @Override
    public boolean isEmpty() {
        return root.isEmpty();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // descendingIterator passes the same arguments except true as the last flag.
        return new EntryIterator<K, V>(root, null, comparator, false);
    }

    @Override
    public K lastKey() {
        return root.last().getKey();
    }

    @Override
    public K lowerKey(K key) {

        RbNode<K, V> node = root;
        // Last node where the search turned right. With keys 1, 2, 3 and root 2, lowerKey(3)
        // records 2, finds 3 with no left child and returns 2; lowerKey(1) never turns right and
        // returns null.
        RbNode<K, V> lastPathRightNode = null;

        while (!node.isEmpty()) {

            int cmp = comparator.compare(key, node.getKey());

            if (cmp == 0) {
                // the key is present, so either:

                // 1. grab the biggest value of the left subtree
                // if there's a left subtree, descend to get the biggest node
                // in its right subtree, then use its value

                if (!node.left().isEmpty()) {
                    RbNode<K, V> maxNode = node.left();
                    while (!maxNode.right().isEmpty()) {
                        maxNode = maxNode.right();
                    }
                    return maxNode.getKey();
                }

                // 2. if there's no left subtree, grab and use the last path
                if (lastPathRightNode != null) {
                    return lastPathRightNode.getKey();
                }

                return null;

            } else if (cmp < 0) {

                node = node.left();

            } else {
                // cmp > 0

                lastPathRightNode = node;
                node = node.right();
            }
        }

        // The walk reached an empty node without a match, so the key is not in the map, which this
        // method rejects.
        throw new IllegalArgumentException(
                "Couldn't find predecessor key of non-present key: " + key);
    }

    @Override
    public void visit(RbNode.NodeVisitor<K, V> visitor) {
        root.accept(visitor);
    }

    @Override
    public SortedMapBase<K, V> put(K key, V value) {
        // The root from insert is copied with color BLACK, because a red-black tree's root must be
        // black.
        RbNode<K, V> newRoot = root.insert(key, value, comparator)
                .copy(null, null, RbNode.NodeColor.BLACK, null, null);
        return new RedBlackTreeMap<K, V>(newRoot, comparator);
    }

    @Override
    public SortedMapBase<K, V> remove(K key) {
        // A key that is not present returns this same map, so delete is only called for keys that
        // exist.
        if (findNode(key) == null) {
            return this;
        }
        RbNode<K, V> newRoot = root.delete(key, comparator)
                .copy(null, null, RbNode.NodeColor.BLACK, null, null);
        return new RedBlackTreeMap<K, V>(newRoot, comparator);
    }

    /**
     * Returns null, not the empty node, when the key is missing; containsKey and get rely on that.
     */
    public final RbNode<K, V> findNode(K key) {
        RbNode<K, V> node = root;

        while (!node.isEmpty()) {

            int cmp = comparator.compare(key, node.getKey());

            if (cmp < 0) {

                node = node.left();

            } else if (cmp > 0) {

                node = node.right();

            } else {
                // cmp == 0

                return node;
            }
        }

        return null;
    }

    @Override
    public int size() {
        return root.size();
    }

    @Override
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        return new EntryIterator<>(root, null, comparator, true);
    }

    public static class TreeBuilder<A, B, C> {

        /**
         * firstNode heads the chain built by appendNode and becomes the root; lastNode is its
         * tail, whose left child the next node fills.
         */
        public NodeBase<A, C> firstNode, lastNode;
        public final List<A> items;
        public final Map<B, C> valueMap;
        public final SortedMapBase.Builder.KeyFunction<A, B> keyMapper;

        public TreeBuilder(List<A> items, Map<B, C> valueMap, SortedMapBase.Builder.KeyFunction<A, B> keyMapper) {
            this.items = items;
            this.valueMap = valueMap;
            this.keyMapper = keyMapper;
        }

        public static <A, B, C> RedBlackTreeMap<A, C> build(List<A> items, Map<B, C> valueMap,
                SortedMapBase.Builder.KeyFunction<A, B> keyMapper, Comparator<A> comparator) {

            // create a binary tree structure from the sorted sublists
            final RbNode.NodeColor color = RbNode.NodeColor.BLACK;
            TreeBuilder<A, B, C> treeBuilder = new TreeBuilder<>(items, valueMap, keyMapper);

            // Sorts the caller's list in place; every index used below refers to this sorted
            // order.
            Collections.sort(items, comparator);

            // For 5 items, height is 2 and bits is 2. At i = 1, bit 1 is set: a black node at
            // items[3] with items[4] on its right, then a red node at items[1] with items[2]. At i
            // = 0, bit 0 is clear: a black leaf at items[0].
            SizeBits sizeBits = new SizeBits(items.size());

            // Chunks are taken from the end of the list backwards, so each later node holds
            // smaller keys and belongs on the left.
            int offset = items.size();

            for (int i = sizeBits.height - 1; i >= 0; --i) {

                // A clear bit gives one black node over 2^i items and a set bit gives a black and
                // a red node, 2^(i+1) items; summed, this is exactly size items.
                final boolean red = (sizeBits.bits & 1 << i) == 0;
                Chunk chunk = new Chunk();
                chunk.red = red;
                chunk.size = (int) Math.pow(2, i);

                offset -= chunk.size;
                if (chunk.red) {
                    treeBuilder.appendNode(color, chunk.size, offset);
                } else {
                    treeBuilder.appendNode(color, chunk.size, offset);
                    offset -= chunk.size;
                    treeBuilder.appendNode(RbNode.NodeColor.RED, chunk.size, offset);
                }
            }

            // With no items the loop never runs, because height is 0, and the map is rooted at the
            // empty node.
            RbNode<A, C> rootNode = treeBuilder.firstNode == null ? EmptyNode.INSTANCE
                    : treeBuilder.firstNode;
            return new RedBlackTreeMap<>(rootNode, comparator);
        }

        /**
         * appendNode passes lengths of the form 2^k − 1, so halving leaves equal halves around
         * mid. For example, length 3 at start 4 gives items[5] as root with leaves items[4] and
         * items[6].
         */
        public final RbNode<A, C> buildTree(int start, int length) {

            if (length == 0) {
                return EmptyNode.INSTANCE;

            } else if (length == 1) {

                A value = items.get(start);
                return new BlackNode<>(value, lookupValue(value), null, null);

            } else {

                int subTreeLength = length / 2;
                int mid = start + subTreeLength;

                RbNode<A, C> leftNode = buildTree(start, subTreeLength);
                RbNode<A, C> rightNode = buildTree(mid + 1, subTreeLength);
                A rootValue = items.get(mid);
                return new BlackNode<>(rootValue, lookupValue(rootValue), leftNode, rightNode);
            }
        }

        /**
         * Puts items[offset] in the node and the next size − 1 items in its right subtree. The
         * node is then linked as the previous node's left child.
         */
        public final void appendNode(RbNode.NodeColor color, int size, int offset) {
            RbNode<A, C> newRightChild = buildTree(offset + 1, size - 1);

            A value = items.get(offset);

            NodeBase<A, C> newNode;
            if (color == RbNode.NodeColor.RED) {
                newNode = new RedNode<>(value, lookupValue(value), null, newRightChild);
            } else {
                newNode = new BlackNode<>(value, lookupValue(value), null, newRightChild);
            }

            if (firstNode == null) {

                firstNode = newNode;
                lastNode = newNode;

            } else {

                // Each new node hangs off the previous node's left, so the chain descends toward
                // the smallest keys.
                lastNode.setLeft(newNode);
                lastNode = newNode;
            }

        }

        /**
         * Maps the item to a key with keyMapper and returns what valueMap holds for that key.
         */
        public final C lookupValue(A value) {
            return valueMap.get(keyMapper.apply(value));
        }

        public static class SizeBits implements Iterable<Chunk> {

            public final int height;
            public long bits;

            public SizeBits(int size) {
                // height is floor(log2(size + 1)); bits keeps the part of size + 1 below that power of two
                height = (int) Math.floor(Math.log(size + 1) / Math.log(2));
                // For size 5: 6 gives height 2 and bits 6 & 3 = 2.
                bits = (size + 1) & ((long) Math.pow(2, height) - 1);
            }

            @Override
            public Iterator<Chunk> iterator() {
                // Yields the same chunks as build's loop, largest first; remove does nothing.
                return new Iterator<Chunk>() {

                    public int i = height - 1;

                    @Override
                    public boolean hasNext() {
                        return i >= 0;
                    }

                    @Override
                    public Chunk next() {
                        Chunk chunk = new Chunk();
                        chunk.red = (bits & 1 << i) == 0;
                        chunk.size = (int) Math.pow(2, i);
                        --i;
                        return chunk;
                    }

                    @Override
                    public void remove() {

                    }
                };
            }
        }

        public static class Chunk {
            public boolean red;
            public int size;
        }
    }
}
