/*
 * Orders City objects by their letter for the sort in CitySortTask. Equal letters give 0. An empty
 * letter on either side, "@" on the left or "#" on the right gives -1. "#" on the left or "@" on
 * the right gives 1. Any other pair compares as strings.
 */
package com.galtelix.carwash.setting;

import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.util.StringUtils;

import java.util.Comparator;

public class CityComparator implements Comparator
{
	final CityChooseActivity activity;

	public CityComparator(CityChooseActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object lhs, Object rhs)
	{
		City c1 = (City) lhs;
		City c2 = (City) rhs;
		return compareCities(c1, c2);
	}

	public int compareCities(City c1, City c2)
	{
		if (c1.getLetter().equals(c2.getLetter()))
		{
			return 0;
		}
		if (StringUtils.isEmpty(c1.getLetter())
			|| StringUtils.isEmpty(c2.getLetter()) || c1.getLetter().equals("@")
			|| c2.getLetter().equals("#"))
		{
			return -1;
		}
		else if (c1.getLetter().equals("#") || c2.getLetter().equals("@"))
		{
			return 1;
		}
		else
		{
			// For example "B" against "D" reaches compareTo and returns a negative value, so B
			// sorts first.
			return c1.getLetter().compareTo(c2.getLetter());
		}
	}
}
