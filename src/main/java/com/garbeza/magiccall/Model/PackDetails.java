/*
 * Holds a pack's display details as five string fields, each with a plain getter and setter, plus
 * a toString for logging.
 */
package com.garbeza.magiccall.Model;

public class PackDetails
{
    private String promo_image;

    /**
     * Stored as text, and no format is enforced when it is set.
     */
    private String pack_id;

    private String in_app_product_id;

    private String name;

    private String description;

    public String getPromo_image ()
    {
        return promo_image;
    }

    public void setPromo_image (String promo_image)
    {
        this.promo_image = promo_image;
    }

    public String getPack_id ()
    {
        return pack_id;
    }

    public void setPack_id (String pack_id)
    {
        this.pack_id = pack_id;
    }

    public String getIn_app_product_id ()
    {
        return in_app_product_id;
    }

    public void setIn_app_product_id (String in_app_product_id)
    {
        this.in_app_product_id = in_app_product_id;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    /**
     * Joins all five fields into one line labelled ClassPojo, and an unset field appears as the
     * text null; with only name set to Gold, the line ends with name = Gold, description = null].
     */
    @Override
    public String toString()
    {
        return "ClassPojo [promo_image = "+promo_image+", pack_id = "+pack_id+", in_app_product_id = "+in_app_product_id+", name = "+name+", description = "+description+"]";
    }
}
