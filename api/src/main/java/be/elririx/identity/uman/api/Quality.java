package be.elririx.identity.uman.api;

import java.io.Serializable;

/**
 * The quality in which a UMan user acts for its entity, read by Entity from the identifier.
 */
public class Quality implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String qualityIdType;
    private final String qualityId;

    Quality(final String qualityIdType, final String qualityId)
    {
        this.qualityIdType = qualityIdType;
        this.qualityId = qualityId;
    }

    public String getQualityId()
    {
        return this.qualityId;
    }

    public String getQualityIdType()
    {
        return this.qualityIdType;
    }
}
