/*
 * Describes a four-level area tree: a top-level area holds City children, each City holds Zone
 * children and service stations, and each Zone holds Street children. Every level implements
 * IAppCountry by returning its own name field, so any level can be shown the same way.
 */
package com.solnovio.order.bean;

import com.solnovio.order.interf.IAppCountry;

import java.io.Serializable;
import java.util.List;

public class AppCountryCityZoneBean implements Serializable, IAppCountry {
	private static final long serialVersionUID = 1L;

	public int areaId;
	public int areaLevel;
	public String areaName;
	public List<City> children;

	@Override
	public String getName() {
		return areaName;
	}

	/** 市级 Model */
	public static class City implements Serializable, IAppCountry {
		private static final long serialVersionUID = 1L;

		public int areaId;
		public int areaLevel;
		public String areaName;
		public List<Zone> children;
		public List<ServiceStation> stations;

		@Override
		public String getName() {
			return areaName;
		}

		/** 区级 Model */
		public class Zone implements Serializable, IAppCountry {
			private static final long serialVersionUID = 1L;

			public int areaId;
			public int areaLevel;
			public String areaName;
			public List<Street> children;

			@Override
			public String getName() {
				return areaName;
			}

			/** 街道级 Model */
			public class Street implements Serializable, IAppCountry {
				private static final long serialVersionUID = 1L;

				public int areaId;
				public int areaLevel;
				public String areaName;

				@Override
				public String getName() {
					return areaName;
				}
			}

		}

		public static class ServiceStation implements Serializable, IAppCountry {
			public String ssname;
			public int servicestationId;

			@Override
			public String getName() {
				return ssname;
			}
		}
	}
}
