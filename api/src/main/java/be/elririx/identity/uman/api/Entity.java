package be.elririx.identity.uman.api;

import java.io.Serializable;

/**
 * The entity a UMan user acts for, read from the user's UMan identifier. The identifier's parts are
 * separated by colons: {@code <entityIdType>:<entityId>}, optionally followed by
 * {@code :<qualityIdType>:<qualityId>}. Without those two parts the entity has no quality (null);
 * a missing part gives null.
 */
public class Entity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String entityIdType;
    private final String entityId;
    private final Quality quality;

    public Entity(final String umanIdentifier)
    {
        final String[] parts = umanIdentifier.split(":");
        this.entityIdType = part(parts, 0);
        this.entityId = part(parts, 1);
        this.quality = parts.length > 2 ? new Quality(part(parts, 2), part(parts, 3)) : null;
    }

    public String getEntityId()
    {
        return this.entityId;
    }

    public String getEntityIdType()
    {
        return this.entityIdType;
    }

    public Quality getQuality()
    {
        return this.quality;
    }

    private static String part(final String[] parts, final int index)
    {
        return index < parts.length ? parts[index] : null;
    }
}
