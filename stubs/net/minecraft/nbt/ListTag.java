// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public boolean add(Tag tag) {
        if (!isEmpty() && get(0).getId() != tag.getId()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + get(0).getId());
        }
        return super.add(tag);
    }

    @Override
    public byte getId() { return TAG_LIST; }
}
