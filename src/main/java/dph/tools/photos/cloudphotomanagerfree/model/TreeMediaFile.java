/*
 * Adds display state for a folder tree to MediaFile: four flags and an indent depth whose text
 * setIndent keeps in step. Each instance starts with status 200, so it counts as a folder and
 * setName keeps that status.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

public class TreeMediaFile extends MediaFile
{
	boolean selected = false;
	boolean marked = false;
	boolean locked = false;
	boolean visible = true;
	int indent = 0;
	String indentText = "";

	public TreeMediaFile()
	{
		super();
		setStatus(200);
	}

	public boolean isSelected()
	{
		return selected;
	}

	public TreeMediaFile setSelected(boolean selected)
	{
		this.selected = selected;
		return this;
	}

	public boolean isMarked()
	{
		return marked;
	}

	public TreeMediaFile setMarked(boolean marked)
	{
		this.marked = marked;
		return this;
	}

	public boolean isLocked()
	{
		return locked;
	}

	/**
	 * Sets status 900 for either value, so the file no longer counts as a folder.
	 */
	public TreeMediaFile setLocked(boolean locked)
	{
		this.locked = locked;
		setStatus(900);
		return this;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public TreeMediaFile setVisible(boolean visible)
	{
		this.visible = visible;
		return this;
	}

	public int getIndent()
	{
		return indent;
	}

	/**
	 * Six spaces per level, rebuilt on every call: depth 2 gives twelve spaces, zero or a negative
	 * depth gives none.
	 */
	public TreeMediaFile setIndent(int indent)
	{
		this.indent = indent;
		int k;
		indentText = "";
		for (k = 0; k < indent; k++)
		{
			indentText += "      ";
		}
		return this;
	}


	public String getIndentText()
	{
		return indentText;
	}

}
