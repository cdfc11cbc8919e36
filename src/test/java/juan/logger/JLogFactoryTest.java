package juan.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import juan.logger.impl.JCommonLogger;
import juan.logger.impl.JJbossLogger;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JLogFactoryTest {

	private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

	private final AppenderSkeleton appender = new AppenderSkeleton() {
		protected void append(LoggingEvent event) {
			events.add(event);
		}

		public void close() {
		}

		public boolean requiresLayout() {
			return false;
		}
	};

	@Before
	public void addAppender() {
		// Every logger's events reach the root logger, so one appender here sees them all.
		Logger.getRootLogger().addAppender(appender);
	}

	@After
	public void removeAppender() {
		Logger.getRootLogger().removeAppender(appender);
		// Resets the factory so that the next test starts from the shared common logger.
		JLogFactory.initial(null);
	}

	@Test
	public void sharedCommonLoggerReachesLog4j() {
		JLogFactory.initial(null);
		ILogger log = JLogFactory.getLog(String.class);
		assertSame(JCommonLogger.class, log.getClass());
		// The common logger is one shared instance. Each getLog call renames it, so the warn is
		// logged under "other".
		assertSame(log, JLogFactory.getLog("other"));
		log.warn("common");
		assertEquals(1, events.size());
		assertEquals("other", events.get(0).getLoggerName());
		assertEquals(Level.WARN, events.get(0).getLevel());
	}

	@Test
	public void jbossLoggerLogsDebugAtDebug() {
		JLogFactory.initial(new JJbossLogger());
		ILogger log = JLogFactory.getLog(JLogFactoryTest.class);
		// Not recorded while the logger inherits a level above DEBUG.
		log.debug("hidden at INFO");
		Logger.getLogger(JLogFactoryTest.class).setLevel(Level.DEBUG);
		log.debug("debug");
		// A null level restores inheritance from the root logger.
		Logger.getLogger(JLogFactoryTest.class).setLevel(null);
		log.error("error", new RuntimeException());
		assertEquals(2, events.size());
		assertEquals(JLogFactoryTest.class.getName(), events.get(0).getLoggerName());
		assertEquals(Level.DEBUG, events.get(0).getLevel());
		assertEquals("debug", events.get(0).getMessage());
		assertEquals(Level.ERROR, events.get(1).getLevel());
	}
}
